// Stand-in for the app's own screen, which is not in this code: the widget's tap starts it with
// the deep link as the intent's data.
package com.theembraceapp

import android.app.Activity

class MainActivity : Activity()
