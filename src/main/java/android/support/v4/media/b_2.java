package android.support.v4.media;

/**
 * Eight views of a layout, in the constructor's order. For view_tools_bestnx (ToolsBestNxView):
 * root, depth picker, ppO2 picker, scroll view, tank, description text, result text, root again.
 * For view_tanks (TanksView): root, order-by button, edit view, footer buttons, footer, list, row
 * line, table view.
 */
public final class b_2 {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;
    public final Object h;

    public b_2(Object a, Object b, Object c, Object d, Object e, Object f, Object g, Object h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }
}
