package app

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.robolectric.Shadows.shadowOf

/** createComposeRule starts a ComponentActivity, which the app's manifest doesn't declare: it is registered around [compose]. */
fun withComponentActivity(compose: TestRule): RuleChain = RuleChain.outerRule { base, _ ->
    val context = ApplicationProvider.getApplicationContext<Context>()
    shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
    base
}.around(compose)
