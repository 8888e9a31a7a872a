/*
 * Empty contract implemented by SetPresenter.
 */
package com.jalvifen.ghctpms.Presenter;

public interface ISetPresenter {
}
