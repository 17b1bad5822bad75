// Stand-in for the recyclerviewfastscroll SectionTitleProvider: an adapter implements it to give
// the fast scroller's bubble a title for a list position.
package com.futuremind.recyclerviewfastscroll;

public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
