/*
 * Outcome of a request, as reported to the PDF download callback in CustomWebInterface.
 */
package bookingcar.bookingcar.utilities

enum class RequestStatus {
    Success,
    Fail
}
