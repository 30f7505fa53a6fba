package com.elrovio.camera.filter.entity;

public class ItemGroup {
}
