package com.jaldenex.welcomebookmod.client.cache;

import net.minecraft.class_2960;

public interface SeenBooksCache {
    /**
     * @param resourceIdentifier The {@link class_2960} of the displayed book
     * @param checksum           The {@link String} for the requested book
     * @return The {@link SeenStatus} indicating if the player has already seen this book (and the current revision of it).
     */
    SeenStatus getSeenStatus(class_2960 resourceIdentifier, String checksum);

    /**
     * Update the book cache entry
     */
    void updateSeen(class_2960 resourceIdentifier, String checksum, boolean hasSeen);

    /**
     * CHECKSUM_UPDATED means the id is cached under a checksum other than the one received.
     */
    enum SeenStatus {
        SEEN,
        NOT_SEEN,
        CHECKSUM_UPDATED;

        /**
         * CHECKSUM_UPDATED also counts as not seen, so a changed book is shown again.
         */
        public boolean hasNotSeen() {
            return this != SEEN;
        }
    }
}
