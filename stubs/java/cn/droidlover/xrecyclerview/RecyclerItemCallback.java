// Stand-in for the XRecyclerView library (not served by any registry): only the members this app calls.
package cn.droidlover.xrecyclerview;

/**
 * Item events of a list adapter: the position, its model, a tag telling which part was hit and the
 * holder. Override the ones wanted.
 */
public abstract class RecyclerItemCallback<T, H> {

    public void onItemClick(int position, T model, int tag, H holder) {
    }

    public void onItemLongClick(int position, T model, int tag, H holder) {
    }
}
