// Stand-in for Material's MaterialButton.OnPressedChangeListener (R8 a_2), with nothing to override here.
package com.google.android.material.button

interface a_2
