// Stand-in for the ListenableFuture a WorkerWrapper cancels along with its work.
package app.concurrent

import java.util.concurrent.Future

interface CancellableFuture<T> : Future<T>
