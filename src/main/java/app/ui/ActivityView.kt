package app.ui

/** The view side a presenter holds as its lastValue: screens and fragments. */
interface ActivityView
