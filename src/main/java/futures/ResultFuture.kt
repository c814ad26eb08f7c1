package futures

import com.google.common.util.concurrent.ListenableFuture

/** A pending result, such as the camera provider that ProcessCameraProvider.getInstance hands out. */
typealias ResultFuture = ListenableFuture<*>
