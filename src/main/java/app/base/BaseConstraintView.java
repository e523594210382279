package app.base;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.BaseContract;

public abstract class BaseConstraintView extends ConstraintLayout implements BaseContract {
   public static final int NONE = 0;

   /**
    * Passes a null context and null attributes up to ConstraintLayout.
    */
   protected BaseConstraintView() {
      super(null,null);
   }
}
