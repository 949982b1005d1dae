/*
 * Declares a memberless class, which CoreDefinitions builds through a factory lambda.
 */
package com.example.app.core.data.source

class ModuleDefinitionSource
