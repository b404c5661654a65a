// Stand-in for ExoPlayer's Extractor interface (the type extension extractors are loaded as).
package app.extractor

interface Extractor
