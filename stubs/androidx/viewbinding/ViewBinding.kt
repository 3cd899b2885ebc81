// Stand-in for androidx.viewbinding (no registry here serves it): the type that generated
// bindings such as ActivityMainBinding implement.
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    val root: View
}
