package app.layout

/** An item laid out by size. */
interface LayoutItem
