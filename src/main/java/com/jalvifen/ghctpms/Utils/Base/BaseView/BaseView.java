package com.jalvifen.ghctpms.Utils.Base.BaseView;

/**
 *  VIEW接口层.
 */

public class BaseView {
}
