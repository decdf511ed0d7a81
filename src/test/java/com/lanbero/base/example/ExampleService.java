package com.lanbero.base.example;

import com.lanbero.base.BaseService;

/**
 * The app's background service; the base class logs its lifecycle.
 */
public class ExampleService extends BaseService {
}
