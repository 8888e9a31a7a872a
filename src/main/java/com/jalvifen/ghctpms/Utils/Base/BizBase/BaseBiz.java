package com.jalvifen.ghctpms.Utils.Base.BizBase;

/**
 * Model层.
 */

public class BaseBiz {
}
