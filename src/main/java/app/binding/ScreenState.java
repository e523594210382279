package app.binding;

import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.valneto.si.deeptools.EnvironmentView;
import com.valneto.si.deeptools.FeedbackView;
import com.valneto.si.deeptools.SettingsView;
import com.valneto.si.deeptools.blender.BlenderView;
import com.valneto.si.deeptools.divelog.DiveLogView;
import com.valneto.si.deeptools.planner.PlannerView;
import com.valneto.si.deeptools.tanks.TanksView;
import com.valneto.si.deeptools.tools.ToolsView;
import com.google.android.material.navigation.NavigationView;

/**
 * Holds one object per screen area. Fields are typed Object so the same holder can carry either
 * the inflated views or default state values.
 */
public final class ScreenState
{
	public Object root;
	public Object drawer;
	public Object blender;
	public Object diveLog;
	public Object environment;
	public Object feedback;
	public Object title;
	public Object navigation;
	public Object planner;
	public Object settings;
	public Object tanks;
	public Object tools;
	
	/**
	 * Any other mode leaves all twelve fields null, so nothing may be read before the fields are
	 * assigned.
	 */
	public ScreenState(int mode)
	{
		// only mode 2 fills in the default values
		if (mode != 2)
			return;
		
		this.root = new app.state.StateValue();
		this.drawer = new app.state.StateValue();
		this.blender = new app.state.StateValue();
		this.diveLog = new app.state.StateValue();
		this.environment = new app.state.FloatValue(0.0F);
		this.feedback = new app.state.FloatValue(0.0F);
		this.title = new app.state.FloatValue(0.0F);
		this.navigation = new app.state.FloatValue(0.0F);
		this.planner = app.core.AppContext.createDefault();
		this.settings = app.core.AppContext.createDefault();
		this.tanks = app.core.AppContext.createDefault();
		this.tools = app.core.AppContext.createDefault();
	}
	
	/**
	 * Parameter order differs from field order. The first DrawerLayout becomes root and the fourth
	 * argument becomes drawer.
	 */
	public ScreenState(DrawerLayout drawerLayout, BlenderView blenderView, DiveLogView diveLogView, DrawerLayout drawerLayout2, EnvironmentView EnvironmentView, FeedbackView feedbackView, TextView main_title, NavigationView navView, PlannerView plannerView, SettingsView settingsView, TanksView tanksView, ToolsView toolsView)
	{
		this.root = drawerLayout;
		this.blender = blenderView;
		this.diveLog = diveLogView;
		this.drawer = drawerLayout2;
		this.environment = EnvironmentView;
		this.feedback = feedbackView;
		this.title = main_title;
		this.navigation = navView;
		this.planner = plannerView;
		this.settings = settingsView;
		this.tanks = tanksView;
		this.tools = toolsView;
	}
	
	/**
	 * The defaults are replaced field by field from the snapshot. A null field in the snapshot
	 * therefore ends up null here, not as the default. A null snapshot throws
	 * NullPointerException.
	 */
	public ScreenState(app.state.ScreenStateSnapshot snapshot)
	{
		this.root = new app.state.StateValue();
		this.drawer = new app.state.StateValue();
		this.blender = new app.state.StateValue();
		this.diveLog = new app.state.StateValue();
		this.environment = new app.state.FloatValue(0.0F);
		this.feedback = new app.state.FloatValue(0.0F);
		this.title = new app.state.FloatValue(0.0F);
		this.navigation = new app.state.FloatValue(0.0F);
		this.planner = app.core.AppContext.createDefault();
		this.settings = app.core.AppContext.createDefault();
		this.tanks = app.core.AppContext.createDefault();
		this.tools = app.core.AppContext.createDefault();
		this.root = snapshot.root;
		this.drawer = snapshot.drawer;
		this.blender = snapshot.blender;
		this.diveLog = snapshot.diveLog;
		this.environment = snapshot.environment;
		this.feedback = snapshot.feedback;
		this.title = snapshot.title;
		this.navigation = snapshot.navigation;
		this.planner = snapshot.planner;
		this.settings = snapshot.settings;
		this.tanks = snapshot.tanks;
		this.tools = snapshot.tools;
	}
	
	/**
	 * A null target, or any type other than the two checked below, returns without doing anything.
	 */
	public static void validateTarget(app.base.BaseValue target)
	{
		app.base.BaseValue targetInstance;
		if (target instanceof app.state.StateValue)
		{
			(targetInstance = (app.state.StateValue)target).getClass();
		}
		else
		{
			if (!(target instanceof app.state.SecondaryStateValue))
				return;
			
			(targetInstance = (app.state.SecondaryStateValue)target).getClass();
		}
	}

	/**
	 * Builds a new snapshot from this instance. The snapshot constructor above accepts that type.
	 */
	public final app.state.ScreenStateSnapshot snapshot()
	{
		return new app.state.ScreenStateSnapshot(this);
	}
}
