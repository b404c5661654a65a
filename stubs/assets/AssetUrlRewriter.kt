// Stand-in for DivKit's asset URL rewriter marker (divkit-asset:// to the app's assets).
package assets

class AssetUrlRewriter
