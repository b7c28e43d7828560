/*
 * Holds one static flag that MainActivity and the list listeners share for PIN gating.
 */
package com.zalbetor.callandsmsscheduler;

//true while the next screen that comes to the front must ask for the PIN
class PinState {
	static boolean pinPending = true;
}
