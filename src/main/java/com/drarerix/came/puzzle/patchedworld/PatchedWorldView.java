package com.drarerix.came.puzzle.patchedworld; public class PatchedWorldView {}
