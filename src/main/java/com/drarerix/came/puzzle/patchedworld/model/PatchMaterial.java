package com.drarerix.came.puzzle.patchedworld.model; public class PatchMaterial {}
