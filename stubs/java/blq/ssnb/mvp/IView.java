// Stand-in for the maker's unpublished blq.ssnb mvp library: only the members this app calls.
package blq.ssnb.mvp;

/** Marker for the view side of a presenter. */
public interface IView {
}
