package model

class Attribute
