// Stand-in for the Kotlin Android Extensions' synthetic accessors of activity_main (a compiler
// plugin that no longer exists): each property looks its view up with findViewById.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.calrolix.downloaderforlikee.R
import com.google.android.material.tabs.TabLayout

/**
 * Looked up on every access; the plugin cached views.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.tab_layout: TabLayout get() = findViewById(R.id.tab_layout)
val Activity.main_pager: ViewPager get() = findViewById(R.id.main_pager)
