// Stands in for Fragmentation's ISupportFragment: what the stack asks of a page (SupportFragment is the one kind).
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    boolean onBackPressedSupport();

    void onSupportVisible();

    void onSupportInvisible();
}
