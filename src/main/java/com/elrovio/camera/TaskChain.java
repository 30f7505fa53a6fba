package com.elrovio.camera;

public class TaskChain {
}
