// Replaces the outside rating-prompt library's listener for a rating at or under the upper bound.
package angtrim.com.fivestarslibrary;

public interface NegativeReviewListener {
    void onNegativeReview(int stars);
}
