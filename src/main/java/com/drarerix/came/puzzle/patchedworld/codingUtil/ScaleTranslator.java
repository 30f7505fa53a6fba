package com.drarerix.came.puzzle.patchedworld.codingUtil; public class ScaleTranslator {}
