// Stand-in for the maker's unpublished blq.ssnb mvp library: only the members this app calls.
package blq.ssnb.mvp;

/** Marker for the model side of a presenter. */
public interface IModel {
}
