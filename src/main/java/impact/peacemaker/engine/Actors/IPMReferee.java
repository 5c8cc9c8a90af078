/*
 * Referee for the Israeli cast. Each call recalculates the score, picks a music loop and updates
 * two win counters from the authority scores. It then returns a lose, win or plot action by name,
 * or null. The plot flags make each plot fire once per instance, in order.
 */
package impact.peacemaker.engine.Actors;

import impact.peacemaker.common.Action;
import impact.peacemaker.common.EngineAction;
import impact.peacemaker.common.Variable;
import impact.peacemaker.engine.GameEvent;
import impact.peacemaker.gui.SoundManager;

public class IPMReferee extends RefereeGameActor
{
	private static final long serialVersionUID = -2248476523298589740L;
	private boolean plot1Fired;
	private boolean plot2Fired;
	private boolean plot3Fired;
	
	public IPMReferee() {
		super();
		plot1Fired = false;
		plot2Fired = false;
		plot3Fired = false;
	}

	@Override
	public void playMusic() {

		int ext = Variable.toInt("external authority score");
		int internal = Variable.toInt("internal authority score");


		// Either score below -30 gives the negative loop even if the other is high; positive needs
		// both above 30.
		if ((ext < -30) || (internal < -30)) {
			SoundManager.getInstance().playSound("mus_Lp_Isr_Neg_ST.wav",true, false);
		}
		else if ((ext > 30) && (internal > 30)) {
			SoundManager.getInstance().playSound("mus_LP_Isr_Pos_ST.wav",true, false);
		}
		else {
			SoundManager.getInstance().playSound("mus_LP_Isr_Neutral_ST.wav",true, false);
		}

	}

	@Override
	public EngineAction actionPicker()
	{
		GameEvent.recalculateScore();
		playMusic();
		int ext = Variable.toInt("external authority score");
		int internal = Variable.toInt("internal authority score");

		// Below -40 lowers the counter, above 90 raises it, and anything else resets it to 5. From
		// 5, two calls in a row below -40 reach 3 and lose.
		if (ext < -40) {
			Variable.addition("external win count", -1);
		}
		else if (ext > 90) {
			Variable.addition("external win count", 1);
		}
		else {
			Variable.set("external win count", 5);
		}

		if (internal < -40) {
	
		    Variable.addition("internal win count", -1);
		}
		else if (internal > 90) {
		    Variable.addition("internal win count", 1);
		}
		else {
		    Variable.set("internal win count", 5);
		}

		// Internal loss wins precedence. One action per call means steady scores above 90 give
		// plots 1 to 3, then the win on the fourth call, when the counters reach 9.
		if (Variable.toInt("internal win count") < 4) {
			return (EngineAction) Action.get("IPMIsraeliLoseState");
		}
		else if(Variable.toInt("external win count") < 4 ) {
			return (EngineAction) Action.get("IPMPalestinianLoseState");
		}
		else if(plot3Fired && 
			(Variable.toInt("external win count") > 8) && 
			(Variable.toInt("internal win count") > 8) ) {
			return (EngineAction) Action.get("IPMWinState");
		}
		else if(!plot1Fired && ext > 30 && internal > 30) {
			plot1Fired = true;
			return (EngineAction) Action.get("IPMPlotAction1");
		}
		else if(!plot2Fired && ext > 50 && internal > 50) {
			plot2Fired = true;
			return (EngineAction) Action.get("IPMPlotAction2");
		}
		else if(!plot3Fired && ext > 75 && internal > 75) {
			plot3Fired = true;
			return (EngineAction) Action.get("IPMPlotAction3");
		}
		
		return null;
	}

	@Override
	public String getName() {
		return "Referee";
	}
}
