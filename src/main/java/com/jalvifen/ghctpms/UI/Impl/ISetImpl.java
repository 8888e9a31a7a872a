/*
 * Declares no methods and extends nothing, so implementing it adds nothing.
 */
package com.jalvifen.ghctpms.UI.Impl;

public interface ISetImpl {
}
