package app.action

/** An action that a scanner screen hands to its camera view model (snap, flash, zoom, camera switch). */
interface BarcodeAction
