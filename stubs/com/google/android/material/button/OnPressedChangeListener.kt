// Stand-in for Material's MaterialButton.OnPressedChangeListener, with nothing to override here.
package com.google.android.material.button

interface OnPressedChangeListener
