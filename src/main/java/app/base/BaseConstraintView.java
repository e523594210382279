package app.base;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.BaseContract;

public abstract class BaseConstraintView extends ConstraintLayout implements BaseContract {
   public static final int NONE = 0;

   /**
    * Passes the context and null attributes up to ConstraintLayout.
    */
   protected BaseConstraintView(Context context) {
      super(context,null);
   }
}
