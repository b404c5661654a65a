// Stand-in for datatransport's Priority (app.priority.SendPriority).
package com.google.android.datatransport

import app.priority.SendPriority

typealias Priority = SendPriority
