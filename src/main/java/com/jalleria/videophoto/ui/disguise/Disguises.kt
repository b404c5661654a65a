/*
 * Nine empty classes with no members; only their fully qualified names are used, and they must
 * match the alias names.
 */
package com.jalleria.videophoto.ui.disguise

// The launcher entries the app can show itself as: each name is an <activity-alias> of the login
// screen in the manifest, and the app-icon setting enables one of them.
class DisguiseZero
class DisguiseOne
class DisguiseTwo
class DisguiseThree
class DisguiseFour
class DisguiseFive
class DisguiseSix
class DisguiseSeven
class DisguiseEight
