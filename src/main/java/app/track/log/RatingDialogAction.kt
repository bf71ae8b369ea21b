package app.track.log

/**
 * Results reported with the rating dialog's event (111): showToRate when a 4- or 5-star rating
 * sends the user on to rate the app (1 = done, like the other events' results).
 */
enum class RatingDialogAction(val value: Int) {
    showToRate(1)
}
