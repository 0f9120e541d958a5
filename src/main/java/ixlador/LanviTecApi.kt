package ixlador

import app.meltezo.ComponentProvider

/** Public API of the LanviTec module. */
public interface LanviTecApi: ComponentProvider
