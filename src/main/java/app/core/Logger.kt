package app.core

/** Logger handed to value holders; no member is called. */
interface Logger
