package listeners

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.common.Barcode
import scan.FrameWrapper

/**
 * A barcode scan's listeners: [kind] 8 hands the barcodes found to [target] (a one-argument
 * callback); kind 9 closes [target], the scanned frame, when the scan ends.
 */
class TaskListener(private val target: Any, private val kind: Int) : OnSuccessListener<List<Barcode>>, OnCompleteListener<List<Barcode>> {
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: List<Barcode>) {
        if (kind == 8) (target as (Any?) -> Any?).invoke(result)
    }

    override fun onComplete(task: Task<List<Barcode>>) {
        if (kind == 9) (target as FrameWrapper).close()
    }
}
