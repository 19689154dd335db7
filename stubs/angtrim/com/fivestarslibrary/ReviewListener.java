// Replaces the outside rating-prompt library's listener for a rating above the upper bound.
package angtrim.com.fivestarslibrary;

public interface ReviewListener {
    void onReview(int stars);
}
