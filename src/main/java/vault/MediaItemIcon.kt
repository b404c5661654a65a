package vault

import app.model.MediaItem

/** What a row shows when thumbnails are off: the file itself, which the image loader decodes. */
internal val MediaItem.iconPath: String?
    get() = sourcePath()
