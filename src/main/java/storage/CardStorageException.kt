/*
 * Builds its message from the error text and appends " Card id: <id>" only when a card id is
 * given.
 */
package storage

class CardStorageException(errorMessage: String, cardId: String?, cause: Throwable?) : Exception(
    "$errorMessage" + if (cardId == null) "" else " Card id: $cardId", cause
)
