package hky.special.dermatology.hospital.SetTemplate.utils;

/**
 * Callbacks for dragging a list item: one at the start, one for each position change, and one at
 * the end.
 */
public interface ItemMoveHelperApi {

    /**
     * @param fromPosition The start position of the moved item.
     * @param toPosition   The new position of the moved item.
     */
    void onItemMoved(int fromPosition, int toPosition);

    void onMoveEnd();

    void onMoveStart();

}
