/*
 * Shows a locally stored A/B test plan number and lets a tap change it: onCreate loads the value
 * into the plan field and a text view, and each click saves the new value back to the same
 * preference key.
 */
package mt.cydalin.mobiletrans

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class TestSettingActivity : AppCompatActivity() {
    private var plan = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_setting)
        val spf = getSharedPreferences("event_cache_name", Context.MODE_PRIVATE)
        val view = findViewById<TextView>(R.id.tv_plan)
        val layout = findViewById<LinearLayout>(R.id.ll_change_plan)
        // Defaults to 0 when the key has never been written.
        plan = spf.getInt("AB_TEST_LOCAL_RESULT", 0)
        view.text = plan.toString()
        // Cycles the local A/B test plan through 0, 1 and 2
        layout.setOnClickListener {
            // Only exactly 2 wraps to 0; for example 1 becomes 2.
            plan = if (plan == 2) {
                0
            } else {
                plan + 1
            }
            // apply() saves in the background, so the click isn't blocked and the next onCreate
            // reads the new plan.
            spf.edit().putInt("AB_TEST_LOCAL_RESULT", plan).apply()
            view.text = plan.toString()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

    }
}
