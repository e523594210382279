/*
 * Holds twelve untyped slots that carry either a screen's top-level views or the parts of a
 * Material shape, depending on the constructor. The shape constructors fill the slots in a fixed
 * pattern: the first four get corner treatments, the next four get corner sizes, and the last four
 * get edge treatments. ShapeAppearanceModel values are taken top-left, top-right, bottom-right,
 * bottom-left for corners and top, right, bottom, left for edges. The view constructor stores its
 * views as given, and readers must cast each slot back to the type the chosen constructor put
 * there.
 */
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
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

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
	 * Any mode other than 2 returns at once and leaves every slot null. Mode 2 gives rounded
	 * corners, corner sizes of 0.0 and base EdgeTreatment instances.
	 */
	public ScreenState(int mode)
	{
		// only mode 2 fills in the default values
		if (mode != 2)
			return;
		
		this.root = new RoundedCornerTreatment();
		this.drawer = new RoundedCornerTreatment();
		this.blender = new RoundedCornerTreatment();
		this.diveLog = new RoundedCornerTreatment();
		this.environment = new AbsoluteCornerSize(0.0F);
		this.feedback = new AbsoluteCornerSize(0.0F);
		this.title = new AbsoluteCornerSize(0.0F);
		this.navigation = new AbsoluteCornerSize(0.0F);
		this.planner = new EdgeTreatment();
		this.settings = new EdgeTreatment();
		this.tanks = new EdgeTreatment();
		this.tools = new EdgeTreatment();
	}
	
	/**
	 * drawerLayout becomes root and drawerLayout2 becomes drawer. Both are DrawerLayout, so
	 * swapping the arguments compiles and exchanges the two slots.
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
	 * Sets the same defaults as mode 2 and then overwrites all twelve slots from snapshot, so no
	 * default remains. A null snapshot throws NullPointerException at the first getter, after the
	 * defaults have been set.
	 */
	public ScreenState(ShapeAppearanceModel snapshot)
	{
		this.root = new RoundedCornerTreatment();
		this.drawer = new RoundedCornerTreatment();
		this.blender = new RoundedCornerTreatment();
		this.diveLog = new RoundedCornerTreatment();
		this.environment = new AbsoluteCornerSize(0.0F);
		this.feedback = new AbsoluteCornerSize(0.0F);
		this.title = new AbsoluteCornerSize(0.0F);
		this.navigation = new AbsoluteCornerSize(0.0F);
		this.planner = new EdgeTreatment();
		this.settings = new EdgeTreatment();
		this.tanks = new EdgeTreatment();
		this.tools = new EdgeTreatment();
		this.root = snapshot.getTopLeftCorner();
		this.drawer = snapshot.getTopRightCorner();
		this.blender = snapshot.getBottomRightCorner();
		this.diveLog = snapshot.getBottomLeftCorner();
		this.environment = snapshot.getTopLeftCornerSize();
		this.feedback = snapshot.getTopRightCornerSize();
		this.title = snapshot.getBottomRightCornerSize();
		this.navigation = snapshot.getBottomLeftCornerSize();
		this.planner = snapshot.getTopEdge();
		this.settings = snapshot.getRightEdge();
		this.tanks = snapshot.getBottomEdge();
		this.tools = snapshot.getLeftEdge();
	}
	
	/**
	 * A null target fails both instanceof tests and returns at once, as does any treatment that is
	 * neither rounded nor cut.
	 */
	public static void validateTarget(CornerTreatment target)
	{
		CornerTreatment targetInstance;
		if (target instanceof RoundedCornerTreatment)
		{
			(targetInstance = (RoundedCornerTreatment)target).getClass();
		}
		else
		{
			if (!(target instanceof CutCornerTreatment))
				return;
			
			(targetInstance = (CutCornerTreatment)target).getClass();
		}
	}

}
