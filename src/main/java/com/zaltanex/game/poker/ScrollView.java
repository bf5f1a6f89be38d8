/*
 * Tracks a selection over length items and a visible window of at most viewSize items, running
 * from viewTop up to viewDown exclusive. The items are either an Object array or just a count with
 * no array. Selection changes through setSelected clamp the index and call scroll2selected, which
 * moves the window until the selection is in view. With maxView set, setViewTop keeps the window
 * full at the end of the list.
 */
package com.zaltanex.game.poker;

public class ScrollView {
    private int length = 0;
    private Object[] obj = null;
    private boolean maxView = false;
    private int viewSize = 0;
    private int selected = 0;
    private int viewTop = 0;
    private int viewDown = 0;

    public ScrollView(Object[] oobj, int hOrw, int selectedElement, boolean mmaxView) {
        setAll(oobj, hOrw, selectedElement, mmaxView);
    }

    public ScrollView(int len, int hOrw, int selectedElement, boolean mmaxView) {
        setAll(len, hOrw, selectedElement, mmaxView);
    }

    public int getLength() {
        return this.length;
    }

    public void scrollUp() {
        setSelected(getViewTop() - 1);
    }

    public void scrollDown() {
        // Selects the first row below the window, which shifts the window down by one; scrollUp
        // does the same upward.
        setSelected(getViewDown());
    }

    public void setLength(int l) {
        this.length = this.obj == null || l <= this.obj.length ? l : this.obj.length;
    }

    public Object getVisibleObj(int i) {
        if (isEmpty()) {
            return null;
        }
        // Returns null in count-only mode, for an index outside the window, or for an index past
        // length.
        if (i < 0 || getViewTop() + i >= getViewDown() || getViewTop() + i >= getLength()) {
            return null;
        }
        return this.obj[getViewTop() + i];
    }

    public final int getVisibleSelected() {
        return getSelected() - getViewTop();
    }

    public int getScrollPos(int pixelHeight) {
        // Divides before multiplying: with 200 pixels and length 5, each step is 50 pixels, so
        // selection 3 gives 150.
        return (pixelHeight / (this.length - 1)) * getSelected();
    }

    public void setSelected(int i) {
        if (i < 0) {
            i = 0;
        }
        // Clamps the index to 0..length-1; with length 0 this stores -1.
        this.selected = i < getLength() ? i : getLength() - 1;
        scroll2selected();
    }

    public final void selectLast() {
        setSelected(getLength() - 1);
    }

    protected void scroll2selected() {
        if (getSelected() < getViewTop()) {
            setViewTop(getSelected());
        } else if (getSelected() >= getViewTop() + getViewSize()) {
            // Makes the selection the last visible row: viewSize 5 and selection 7 give viewTop 3,
            // showing rows 3 to 7.
            setViewTop((getSelected() - getViewSize()) + 1);
        }
    }

    public final void next() {
        setSelected(getSelected() + 1);
    }

    public final void prev() {
        setSelected(getSelected() - 1);
    }

    /**
     * Stores the selection without clamping or scrolling, after setViewSize has reset viewTop to
     * 0. A null array keeps the previous length.
     */
    public void setAll(Object[] oobj, int hOrw, int selectedElement, boolean mmaxView) {
        this.obj = oobj;
        if (this.obj != null) {
            this.length = this.obj.length;
        }
        this.maxView = mmaxView;
        setViewSize(hOrw);
        this.selected = selectedElement;
    }

    public void setAll(int llength, int hOrw, int selectedElement, boolean mmaxView) {
        this.obj = null;
        this.length = llength;
        this.maxView = mmaxView;
        setViewSize(hOrw);
        this.selected = selectedElement;
    }

    public boolean isEmpty() {
        return this.obj == null;
    }

    public final Object getSelectedObj() {
        return this.obj == null ? null : this.obj[getSelected()];
    }

    public void setViewTop(int viewTop) {
        if (viewTop < 0) {
            viewTop = 0;
        }
        if (viewTop >= getLength()) {
            viewTop = getLength() - 1;
        }
        this.viewTop = viewTop;
        // With maxView set, pulls the top back so the window ends at the last row: with length 12
        // and viewSize 5, a top of 10 becomes 7, showing rows 7 to 11.
        this.viewTop = this.maxView && this.viewTop + this.viewSize > getLength() ? getLength() - this.viewSize : this.viewTop;
        setViewDown(this.viewTop + this.viewSize);
    }

    public int getViewTop() {
        return this.viewTop;
    }

    public int getViewDown() {
        return this.viewDown;
    }

    protected void setViewDown(int v) {
        this.viewDown = v > getLength() ? getLength() : v;
    }

    public void setViewSize(int viewSize) {
        this.viewTop = 0;
        // Caps the window at length and restarts it at row 0.
        if (viewSize > getLength()) {
            viewSize = getLength();
        }
        this.viewSize = viewSize;
        this.viewDown = this.viewSize;
        setViewDown(this.viewTop + this.viewSize);
    }

    public int getViewSize() {
        return this.viewSize;
    }

    public int getSelected() {
        return this.selected;
    }
}
