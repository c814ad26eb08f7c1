package app.results

import androidx.activity.result.contract.ActivityResultContract

/** A result a contract can give at once, without launching. */
typealias ImmediateResult = ActivityResultContract.SynchronousResult<Any?>
